/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

public class UserGameInfo {
}
