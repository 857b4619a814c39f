// Stand-in for the User Messaging Platform consent SDK (not reachable here), under the shrunk names the app calls: the consent info updates and no form is available.
package c.a.b.c;

/** ConsentRequestParameters */
public class d {
    public static class a_2 {
        /** build */
        public d a() {
            return new d();
        }
    }
}
