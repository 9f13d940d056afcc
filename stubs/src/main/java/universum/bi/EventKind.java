/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

public enum EventKind {
    BEING_BORN, ACTION_EAT, ACTION_BORN, ACTION_MOVE_TO, ACTION_ATTACK, ACTION_MOVE_ATTACK
}
