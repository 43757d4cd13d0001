package com.prisalin.clddst.common.config.location;

/**
 * The other version's name for LocationConfig; it shares the same fields.
 */
public class LocationHolder extends LocationConfig {
}
