package app.card;

public class ServiceInfo {
	private String name;
	private int version;

	public ServiceInfo(String name, String namespace, int protocolVersion, int version) {
		this.name = name;
		this.version = version;
	}

	public int getVersion() {
		return version;
	}

	public String getName() {
		return name;
	}

	public String getNamespace() {
		return "";
	}

	public int getProtocolVersion() {
		return 1;
	}
}
