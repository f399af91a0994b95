package com.torravex.uiframework.marker;

/**
 * messenger marker
 */
interface Marker {
}
