// Stand-in for a Play services API client (R8-renamed; sign-in services are not rebuilt): records
// the service requests and disconnects that the merged runnable makes.
package s1;

import java.util.Set;

public class b_2 {
    public boolean requiresSignIn;
    public Set scopes;
    public u1.i accessor;
    public boolean connected = true;

    public boolean j() {
        return requiresSignIn;
    }

    public void m(u1.i accessor, Set scopes) {
        this.accessor = accessor;
        this.scopes = scopes;
    }

    public Set g() {
        return scopes;
    }

    public void i(String reason) {
        connected = false;
    }

    public void h() {
        connected = false;
    }
}
