package app.security.pinning;

import java.util.ArrayList;
import java.util.List;

/**
 * Configuration class which has SSL pinning variables
 */
public class PinConfig {
    private static List<String> entries = new ArrayList<>();
}
