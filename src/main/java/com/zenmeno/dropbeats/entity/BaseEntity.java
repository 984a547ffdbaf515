/*
 * Empty base that makes every subclassing entity Serializable.
 */
package com.zenmeno.dropbeats.entity;

import java.io.Serializable;

@SuppressWarnings("unused")
public class BaseEntity implements Serializable {
}
