/*
 * Pins down the audit code enums: how AuditEventOutcomeIndicator.outcomeForLevel maps error levels
 * to outcomes, and which code string each AuditEventActionCode gives.
 */
package com.lanbelor.audit.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AuditCodesTest {

	@Test
	void outcomeForLevelFollowsTheErrorLevel() {
		assertEquals(AuditEventOutcomeIndicator.MAJORFAILURE, AuditEventOutcomeIndicator.outcomeForLevel(1));
		// Levels 2 and 3 both map to SERIOUSFAILURE, so more than one level can share an outcome.
		assertEquals(AuditEventOutcomeIndicator.SERIOUSFAILURE, AuditEventOutcomeIndicator.outcomeForLevel(2));
		assertEquals(AuditEventOutcomeIndicator.SERIOUSFAILURE, AuditEventOutcomeIndicator.outcomeForLevel(3));
		assertEquals(AuditEventOutcomeIndicator.MINORFAILURE, AuditEventOutcomeIndicator.outcomeForLevel(5));
		assertEquals(AuditEventOutcomeIndicator.SUCCESS, AuditEventOutcomeIndicator.outcomeForLevel(6));
		// Level 0 is checked through its code string: its outcome must report the code "12".
		assertEquals("12", AuditEventOutcomeIndicator.outcomeForLevel(0).code());
	}

	@Test
	void actionCodes() {
		// Joining the five codes with spaces must give "C R U D E", so each action's code is its
		// first letter.
		assertEquals("C R U D E", String.join(" ", AuditEventActionCode.CREATE.code(), AuditEventActionCode.READ.code(),
				AuditEventActionCode.UPDATE.code(), AuditEventActionCode.DELETE.code(), AuditEventActionCode.EXECUTE.code()));
	}
}
