/*
 * Drives the static JConomy API with the economy enabled in ToolPack's config. Each join gives a
 * player a wallet and a bank account. Deposits and withdrawals return status codes and fire
 * BalanceChangedEvent, and a JConomySheduler run adds interest to bank balances and fires
 * BankInterestEvent. A listener registered before every test collects both event kinds into lists
 * that the assertions read. Files under plugins/JConomy are written and read directly to set the
 * rate and check saved balances.
 */
package de.norvato.api.eco;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import de.norvato.TestServer;
import de.norvato.bukkit.addon.event.BalanceChangedEvent;
import de.norvato.bukkit.addon.event.BankInterestEvent;

class EconomyTest {

	CraftServer server;
	final List<BalanceChangedEvent> changes = new ArrayList<BalanceChangedEvent>();
	final List<BankInterestEvent> interests = new ArrayList<BankInterestEvent>();

	/**
	 * JUnit makes a new instance for each test, so both lists start empty; only the server and the
	 * listener need setting up here.
	 */
	@BeforeEach
	void start() throws Exception {
		server = TestServer.start("plugins/ToolPack/config.yml", "economy:\n  enabled: true\n");
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void onChange(BalanceChangedEvent event) {
				changes.add(event);
			}

			@EventHandler
			public void onInterest(BankInterestEvent event) {
				interests.add(event);
			}
		}, TestServer.plugin(server));
	}

	@Test
	void joinDepositWithdrawAndInterest() throws Exception {
		CraftPlayer alex = server.join("alex");
		CraftPlayer bob = server.join("bob");
		assertTrue(JConomy.hasPlayerWallet(alex) && JConomy.hasPlayerBank(bob));
		// The boolean picks the bank (true) or the wallet (false), and 0 means accepted.
		assertEquals(0, JConomy.depositToPlayer(alex, 200, true));
		assertEquals(0, JConomy.depositToPlayer(bob, 100, true));
		assertEquals(0, JConomy.depositToPlayer(alex, 50, false));
		// Withdrawing 80 from a wallet of 50 is refused with -1 and changes nothing; taking 30
		// then succeeds and leaves 20.
		assertEquals(-1, JConomy.getFromPlayer(alex, 80, false));
		assertEquals(0, JConomy.getFromPlayer(alex, 30, false));
		BalanceChangedEvent last = changes.get(changes.size() - 1);
		// The last event is that wallet withdrawal, from 50.0 to 20.0, not a bank transfer. The
		// four events are three deposits and one withdrawal; the refused withdrawal fired none.
		assertEquals(List.of(50.0, 20.0, false), List.of(last.getOldBalance(), last.getNewBalance(), last.isBankTransfer()));
		assertEquals(4, changes.size());

		// bob goes offline before the run and his bank stays at 100, while the interest event
		// counts 1 player.
		server.leave("bob");
		// The run reads its rate from "zinsen.money" in this file.
		Files.writeString(Path.of("plugins/JConomy/config.yml"), "zinsen:\n  money: 0.05\n");
		new JConomySheduler().run();
		// 200 * 0.05 = 10 is added, giving 210, and that 10.0 is the event's fresh money.
		assertEquals(210.0, JConomy.balanceOfPlayer(alex, true));
		assertEquals(100.0, JConomy.balanceOfPlayer(bob, true));
		assertEquals(20.0, JConomy.balanceOfPlayer(alex, false));
		assertTrue(Files.readString(Path.of("plugins/JConomy/banks.yml")).contains("alex:\n  money: 210.0\n"));
		BankInterestEvent interest = interests.get(0);
		assertEquals(List.of(0.05, 1, 10.0), List.of(interest.getInterest(), interest.getPlayers(), interest.getFreshMoney()));
	}

	@Test
	void refusedAmountsAndSettings() throws Exception {
		CraftPlayer alex = server.join("alex");
		// Negative amounts and null players are refused, with -1 for a deposit and -2 for a
		// withdrawal. A zero deposit returns 0 yet fires no event, as changes stays empty.
		assertEquals(-1, JConomy.depositToPlayer(alex, -1, false));
		assertEquals(-1, JConomy.depositToPlayer(null, 5, false));
		assertEquals(0, JConomy.depositToPlayer(alex, 0, false));
		assertEquals(-2, JConomy.getFromPlayer(alex, -1, true));
		assertEquals(-2, JConomy.getFromPlayer(null, 1, true));
		assertTrue(changes.isEmpty());
		// No rate was written in this test, so getBankZins reads 0.0.
		assertEquals(0.0, JConomy.getBankZins());

		assertEquals("$", JConomy.getMoneyName());
		JConomy.setMoneyName("Taler");
		assertEquals("Taler", JConomy.getMoneyName());
		// format groups by the default locale; under US, 1234.567 becomes "1,234.57", rounded to
		// two decimals.
		Locale.setDefault(Locale.US);
		assertEquals("1,234.57", JConomy.format(1234.567));

		// With alex offline and wallets.yml deleted, hasPlayerWallet reads false, and
		// addPlayerWallet writes a fresh entry with 0.0.
		server.leave("alex");
		Files.delete(Path.of("plugins/JConomy/wallets.yml"));
		assertFalse(JConomy.hasPlayerWallet(alex));
		JConomy.addPlayerWallet(alex);
		assertEquals("alex:\n  money: 0.0\n", Files.readString(Path.of("plugins/JConomy/wallets.yml")));
	}
}
