package cn.com.cyroza.promotion.remote;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Component;

/**
 * Stand-in for the outside finance server that owns coupon budgets: it reads them from budgets.txt
 * (sn,year,amount in yuan,status with 1 usable) and keeps what is frozen against them in memory.
 */
@Component
public class BudgetCenter {

	private final List<Budget> budgets = new ArrayList<>();

	public BudgetCenter() throws IOException {
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				BudgetCenter.class.getResourceAsStream("/budgets.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				String[] f = line.split(",");
				if (f.length == 4 && !line.startsWith("#")) {
					budgets.add(new Budget(f[0].trim(), Integer.parseInt(f[1].trim()), new BigDecimal(f[2].trim()),
							Integer.parseInt(f[3].trim())));
				}
			}
		}
	}

	public List<Budget> list() {
		return budgets;
	}

	/** Freezes amount against the budget; false when it would be overdrawn. */
	public synchronized boolean freeze(Budget budget, BigDecimal amount) {
		if (budget.frozen.add(amount).compareTo(budget.amount) > 0) {
			return false;
		}
		budget.frozen = budget.frozen.add(amount);
		return true;
	}

	public static class Budget implements Serializable {

		private static final long serialVersionUID = 1L;

		private final String sn;

		private final int year;

		private final BigDecimal amount;

		private final int status;

		private BigDecimal frozen = BigDecimal.ZERO;

		Budget(String sn, int year, BigDecimal amount, int status) {
			this.sn = sn;
			this.year = year;
			this.amount = amount;
			this.status = status;
		}

		public String getSn() {
			return sn;
		}

		public int getYear() {
			return year;
		}

		public int getStatus() {
			return status;
		}

		/** What is left after the frozen amounts. */
		public BigDecimal getBalance() {
			return amount.subtract(frozen);
		}
	}
}
