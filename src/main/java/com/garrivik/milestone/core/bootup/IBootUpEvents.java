/*
 * Declares an int constant for the user registration boot-up action.
 */
package com.garrivik.milestone.core.bootup;

public interface IBootUpEvents {
    int LOAD_USER_REGISTRATION_PAGE = 0x01;
}
