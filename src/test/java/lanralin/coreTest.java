/*
 * Tests the Java class core, which is backed by the Clojure namespace lanralin.core. They check
 * what main prints, that main fails when -main is unbound, and that equals, hashCode, toString and
 * clone either fall back to Object behaviour or call functions bound to vars such as -equals. Each
 * test changes *out* or var roots and undoes the change in a finally block, so later tests start
 * from the same state.
 */
package lanralin;

import static org.junit.Assert.*;

import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;
import java.io.StringWriter;
import org.junit.Test;

public class coreTest {

    private static final IFn constantly = RT.var("clojure.core", "constantly");

    private static Var var(String name) {
        return RT.var("lanralin.core", name);
    }

    @Test
    public void mainPrintsArgumentsOnOneLine() {
        StringWriter out = new StringWriter();
        // Binding *out* to a StringWriter captures what main prints, and each push must be matched
        // by the pop in finally.
        Var.pushThreadBindings(RT.map(RT.OUT, out));
        try {
            core.main(new String[] {"hello", "world"});
        } finally {
            Var.popThreadBindings();
        }
        assertEquals("hello world" + System.lineSeparator(), out.toString());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void mainWithoutMainVarThrows() {
        new core(); // loads the namespace first, so that it cannot bind -main again
        Var main = var("-main");
        Object root = main.getRawRoot();
        // With no root, main has no function to call, which is the expected
        // UnsupportedOperationException.
        main.unbindRoot();
        try {
            core.main(new String[0]);
        } finally {
            main.bindRoot(root);
        }
    }

    @Test
    public void objectMethodsFallBackWhenUnbound() {
        core c = new core();
        assertTrue(c.equals(c));
        assertFalse(c.equals(new core()));
        assertEquals(System.identityHashCode(c), c.hashCode());
        assertTrue(c.toString().startsWith("lanralin.core@"));
        try {
            c.clone();
            fail();
        } catch (Exception thrown) {
            assertEquals(CloneNotSupportedException.class, thrown.getClass());
        }
    }

    @Test
    public void objectMethodsDelegateWhenBound() {
        core c = new core();
        String[] names = {"-equals", "-toString", "-hashCode", "-clone"};
        // Expecting hashCode 5 from the long 0x100000005 means only its low 32 bits are kept.
        Object[] results = {true, "bound", 0x100000005L, "copy"};
        try {
            for (int i = 0; i < names.length; i++)
                var(names[i]).bindRoot(constantly.invoke(results[i]));
            assertTrue(c.equals(new Object()));
            assertEquals("bound", c.toString());
            assertEquals(5, c.hashCode());
            assertEquals("copy", c.clone());
        } finally {
            // Unbinding leaves these vars unbound, which is the state the fallback test relies on.
            for (String name : names)
                var(name).unbindRoot();
        }
    }
}
