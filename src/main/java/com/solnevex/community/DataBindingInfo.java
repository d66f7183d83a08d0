package com.solnevex.community;

/**
 * CLASS FILE IS ONLY USED BY ANDROID STUDIO IDE FOR BETTER DATA BINDING INTEGRATION
 * DO NOT MODIFY THE FILE
 */
@SuppressWarnings("ALL") public class DataBindingInfo {
}
