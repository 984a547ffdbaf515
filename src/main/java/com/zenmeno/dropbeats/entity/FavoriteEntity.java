package com.zenmeno.dropbeats.entity;

/**
 * An instrumental the user marked as a favourite ("Favorites").
 */
public class FavoriteEntity extends PricedTrackEntity {
}
