/*
 * Profile fields used both ways: the app sets them for an update and reads them from a reply.
 * Every field is a wrapper type, so any can be null, and unboxing a null height or weight into a
 * float throws NullPointerException.
 */
package at.dradatro.server.comm.resources.data.user;

/**
 * Profile data of a user, sent on update and received in users/me.
 */
public class UserData {
	private Long birthday;
	private String countryCode;
	private String firstName;
	private String lastName;
	private String gender;
	private Float height;
	private Float weight;
	private String locale;
	/**
	 * unit is a Byte; its values are not defined in this class.
	 */
	private Byte unit;
	private String avatarUrl;

	public Long getBirthday() {
		return birthday;
	}

	public void setBirthday(Long birthday) {
		this.birthday = birthday;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public Float getHeight() {
		return height;
	}

	public void setHeight(Float height) {
		this.height = height;
	}

	public Float getWeight() {
		return weight;
	}

	public void setWeight(Float weight) {
		this.weight = weight;
	}

	/**
	 * locale has a setter but no getter, so it is sent but never read back through this class.
	 */
	public void setLocale(String locale) {
		this.locale = locale;
	}

	public Byte getUnit() {
		return unit;
	}

	public void setUnit(Byte unit) {
		this.unit = unit;
	}

	/**
	 * avatarUrl has a getter but no setter, so the app can read it but cannot set it through this
	 * class.
	 */
	public String getAvatarUrl() {
		return avatarUrl;
	}
}
