package lannovik.stubs.backend

/** The server forgets the planner tokens it gave (as when it revokes them) before they expire: calls with them answer 401. */
fun BackendStub.plannerTokensRevoked() = synchronized(this) { plannerTokens.clear() }
