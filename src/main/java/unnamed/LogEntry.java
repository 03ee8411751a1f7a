/*
 * Holds one payment option as six public strings copied straight from the constructor arguments;
 * building an entry also makes sure the Clock singleton exists.
 */
package unnamed;

public final class LogEntry {
    public String price = "";
    public String currency = "";
    public String operator = "";
    public String billingType = "";
    public String prefix, number;

    /**
     * One payment option: price, currency, SMS prefix and short number, operator and billing type.
     */
    LogEntry(String price, String currency, String prefix, String number, String operator, String billingType) {
        this.price = price;
        this.currency = currency;
        this.operator = operator;
        this.billingType = billingType;
        this.prefix = prefix;
        this.number = number;
        new StringBuffer().append(price).append("  ").append(currency).append("  ").append(prefix).append("  ").append(number).append("  ").append(operator).append(" ").append(billingType);
        Clock.init();
    }
}
