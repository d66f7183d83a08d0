package com.solnevex.community.model.repository.model.claim;

/**
 * One maintenance claim from GET /maintenances ("data" items). The claim list only names the
 * type; no field of it is read.
 */
public class Claim {
}
