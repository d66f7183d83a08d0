package com.solnevex.community.tools;

/**
 * One slide of SlidingImage_Adapter: the URL of its image.
 */
public class PromotionObject {
    public String image;
}
