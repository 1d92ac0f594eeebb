package com.garrivik.milestone.models;

/**
 * User details kept in the preferences per host.
 */
public class UserInfo {
}
