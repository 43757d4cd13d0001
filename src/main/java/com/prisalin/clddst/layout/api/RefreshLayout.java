package com.prisalin.clddst.layout.api;

/**
 * The refresh layout under the name some listeners take it by; it offers the same controls as
 * RefreshController.
 */
public interface RefreshLayout extends RefreshController {
}
