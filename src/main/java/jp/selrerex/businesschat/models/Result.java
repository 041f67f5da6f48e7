package jp.selrerex.businesschat.models;

/**
 * Wraps a value with a SUCCESS or FAILURE state.
 */
public class Result<T> {

	/**
	 * State of the result
	 */
	public enum State {
		SUCCESS,
		FAILURE
	}

	/**
	 * The data produced by the result
	 */
	private T resultData;

	/**
	 * The current state of the result
	 */
	private State state;

	private byte[] stickersData;

	/**
	 * Leaves state null, so isSuccess and isFailure both return false.
	 */
	public Result() {

	}

	public Result(T resultData, State state) {
		super();
		this.resultData = resultData;
		this.state = state;
	}

	public Result(State state) {
		super();
		this.state = state;
	}

	/**
	 * Compares only resultData and state. The byte data is ignored here, in hashCode and in
	 * toString.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		Result other = (Result) o;

		if (resultData != null ? !resultData.equals(other.resultData) : other.resultData != null)
			return false;
		return state == other.state;

	}

	public byte[] getByteData() {
		return stickersData;
	}

	/**
	 * Get the result data
	 *
	 * @return the result data
	 */
	public T getResultData() {
		return resultData;
	}
	
	/**
	 * Get a the state of the result
	 * 
	 * @return the state of the result
	 */
	public State getState() {
		return state;
	}

	/**
	 * True whenever data is present, whatever the state.
	 */
	public boolean hasResultData() {
		return getResultData() != null;
	}

	@Override
	public int hashCode() {
		int result = resultData != null ? resultData.hashCode() : 0;
		result = 31 * result + (state != null ? state.hashCode() : 0);
		return result;
	}

	/**
	 * Uses a constant-first comparison, so a null state returns false instead of throwing.
	 */
	public boolean isFailure() {
		return State.FAILURE == getState();
	}

	public boolean isSuccess() {
		return State.SUCCESS == getState();
	}

	public void setByteData(byte[] byteData) {
		this.stickersData = byteData;
	}

	public void setResultData(T data) {
		resultData = data;
	}

	public void setState(State state) {
		this.state = state;
	}

	@Override
	public String toString() {
		return "Result{" +
				"resultData=" + resultData +
				", state=" + state +
				'}';
	}

}
