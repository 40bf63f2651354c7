package net.torrilor.msedu.loginmodule.bean;

/**
 * A chosen direction tag (id and name): posted on EventBus when the user picks one, and the
 * occupation tag the server returns.
 */
public class TagSelectEvent {
    private String id;
    private String name;

    public TagSelectEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
