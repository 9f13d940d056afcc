/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

public record Event(EventKind kind, Object param) {
}
