package jp.selrerex.businesschat.views.department_route;

/** One department on a route, shown by its name. */
public class Department {
    private final String name;

    public Department(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
