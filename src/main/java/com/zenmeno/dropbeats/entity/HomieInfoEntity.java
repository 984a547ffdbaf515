package com.zenmeno.dropbeats.entity;

/**
 * The opponents row from the viewer to a found user ("homie_info"). Callers only test it for null:
 * a row means the viewer has a follow relation with that user.
 */
public class HomieInfoEntity extends BaseEntity {
}
