package com.zenmeno.dropbeats.entity;

/**
 * An instrumental of the full list ("Instrumentals").
 */
public class InstrumentalEntity extends PricedTrackEntity {
}
