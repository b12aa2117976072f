/*
 * Holds one user's id, name, token, email and avatar URL as plain mutable fields with getters and
 * setters. Every field stays null until its setter runs, and nothing checks or copies the values.
 */
package app.access;

public class UserSession {
	private String userId;
	private String name;
	private String token;
	private String email;
	private String avatarUrl;
	
	public String getToken() {
		return token;
	}

	public String getEmail() {
		return email;
	}

	public String getUserId() {
		return userId;
	}

	public String getAvatarUrl() {
		return avatarUrl;
	}

	public String getName() {
		return name;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setName(String name) {
		this.name = name;
	}

}
