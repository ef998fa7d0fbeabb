package app.callback;

/**
 * Keeps the social login callback it was built with and declares no members.
 */
public class SocialLoginAdapter implements d.b.s.d_2 {
    public final SocialLoginCallback holder;

    public SocialLoginAdapter(SocialLoginCallback holder) {
        this.holder = holder;
    }
}
