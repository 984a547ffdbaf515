package com.zenmeno.dropbeats.entity;

/**
 * Answer of follow.php: {"Status":"Success"} when the follow or unfollow went through.
 */
public class FollowUserEntity extends ResultOnlyEntity {
}
