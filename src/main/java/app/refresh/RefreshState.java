/*
 * Mutable paging status; reset sets status 1 and clears message but keeps page, returning this.
 */
package app.refresh;

public final class RefreshState {

    public int page = -1;
    public int status = -1;
    public String message = "";

    public final RefreshState reset() {
        this.status = 1;
        this.message = "";
        return this;
    }

}
