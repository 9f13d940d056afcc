/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

public interface Being {
    void reinit(UserGameInfo info);

    Event makeTurn(BeingInterface bi);

    void processEvent(BeingInterface bi, Event e);

    String getName();

    BeingParams getParams();

    String getOwnerName();
}
