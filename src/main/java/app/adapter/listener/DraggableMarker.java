package app.adapter.listener;

/**
 * Marker interface.
 */
public interface DraggableMarker {
}
