/*
 * Service kinds that TaskSettings and TaskState record for a task.
 */
package jp.selrerex.common.task;

public enum ServiceType {
	Pop, Exchange, Draft, Notes, Imap, Svgt
}
