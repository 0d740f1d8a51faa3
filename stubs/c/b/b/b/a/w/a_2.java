// Stand-in for the ads SDK's status of one adapter (an ad service, not rebuilt here).
package c.b.b.b.a.w;

public class a_2 {

    private final String description;
    private final int latency;

    public a_2(String description, int latency) {
        this.description = description;
        this.latency = latency;
    }

    public String D() {
        return description;
    }

    /** Latency in milliseconds. */
    public int a() {
        return latency;
    }
}
