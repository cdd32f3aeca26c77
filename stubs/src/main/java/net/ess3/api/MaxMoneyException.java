package net.ess3.api;

/**
 * Stand-in for Essentials' MaxMoneyException: a balance above the maximum.
 */
public class MaxMoneyException extends Exception {

	private static final long serialVersionUID = 1L;

	public MaxMoneyException() {
		super("The balance would pass the maximum.");
	}
}
