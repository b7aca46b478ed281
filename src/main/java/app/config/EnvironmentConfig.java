package app.config;

import java.util.ArrayList;
import java.util.List;

import app.login.ui.option.EnvOption;

/**
 * The server environments the login screen may offer. The choice is off in this build, so the
 * spinner stays hidden and the configured base URL is used.
 */
public class EnvironmentConfig {

    public static boolean enabled = false;

    private static final EnvironmentConfig INSTANCE = new EnvironmentConfig();

    public static EnvironmentConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The environments, with the one of code {@code selected} marked.
     */
    public List<EnvOption> createEnvOptions(int selected) {
        List<EnvOption> options = new ArrayList<>();
        String[] names = {"正式环境", "测试环境"};
        for (int i = 0; i < names.length; i++) {
            EnvOption option = new EnvOption();
            option.setValue(names[i]);
            option.setEveValue(i + 1);
            option.setSelect(option.getEveValue() == selected);
            options.add(option);
        }
        return options;
    }

    public int findSelectedIndex(List<EnvOption> options) {
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).isSelect()) return i;
        }
        return 0;
    }
}
