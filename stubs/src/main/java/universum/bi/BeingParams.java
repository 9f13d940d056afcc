/* Stand-in for the host engine's API, not the real game. */
package universum.bi;

public class BeingParams {
    public float M;
    public float S;
    public Object parameter;

    public BeingParams(float M, float S) {
        this(M, S, null);
    }

    public BeingParams(float M, float S, Object parameter) {
        this.M = M;
        this.S = S;
        this.parameter = parameter;
    }

    @Override
    public String toString() {
        return "M=" + M + " S=" + S;
    }
}
