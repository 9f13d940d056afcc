/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

/** A grid point; the record gives equals and hashCode. */
public record Location(int x, int y) {
}
