// Stand-in for the backend's refusals: a handler throws it to answer {"code":c,"info":m,"msg":m}.
package stubserver;

public final class Refusal extends RuntimeException {

    public final int code;

    public Refusal(int code, String info) {
        super(info);
        this.code = code;
    }

    public Refusal(String info) {
        this(1, info);
    }
}
