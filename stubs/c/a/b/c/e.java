// Stand-in for the User Messaging Platform consent SDK (not reachable here), under the shrunk names the app calls: the consent info updates and no form is available.
package c.a.b.c;

/** FormError */
public class e {
}
