/*
 * Holds one gk.p_2 and, on d(), replaces the shared m_2.h with uj.w_2.i0(m_2.h, wrapped) while
 * holding the m_2.c lock.
 */
package app.state;

import app.state.e_2;
import app.state.m_2;

public final class StateUpdater implements e_2 {
    public final gk.p_2 wrapped;

    public StateUpdater(gk.p_2 wrapped) {
        this.wrapped = wrapped;
    }

    @Override
    public final void d() {
        gk.p_2 wrapped = this.wrapped;
        // The lock keeps the read of m_2.h and its reassignment together against other code that
        // locks m_2.c.
        synchronized (m_2.c) {
            m_2.h = uj.w_2.i0(m_2.h, wrapped);
            tj.o_2 unit = tj.o_2.a;
        }
    }
}
