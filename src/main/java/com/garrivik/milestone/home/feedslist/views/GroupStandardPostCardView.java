/*
 * An empty class with no fields, methods or supertype other than Object.
 */
package com.garrivik.milestone.home.feedslist.views;

public class GroupStandardPostCardView {
}
