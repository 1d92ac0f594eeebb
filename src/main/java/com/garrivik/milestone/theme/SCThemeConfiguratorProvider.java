/*
 * Lets a component hand out the Theme that supplies its colors.
 */
package com.garrivik.milestone.theme;

public interface SCThemeConfiguratorProvider {
    Theme getConfigurator();
}
