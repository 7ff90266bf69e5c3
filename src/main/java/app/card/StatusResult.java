package app.card;

public class StatusResult extends ApiResult {
	public int code;
	public String message;
}
