package com.zenmeno.dropbeats.entity;

/**
 * A featured instrumental ("Featured"), shown in the popular row.
 */
public class FeaturedEntity extends PricedTrackEntity {
}
