package app.housing.event;

/**
 * Posted when a room's collection or focus changed (type 1 collect, 2 focus) or the boards
 * reload (no type); the collection lists reload on it.
 */
public class RoomEvent {
    public Integer type;
}
