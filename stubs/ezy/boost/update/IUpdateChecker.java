// Stand-in for ezy.boost.update.IUpdateChecker: fetches update info and hands it to the agent.
package ezy.boost.update;

public interface IUpdateChecker {
    void check(ICheckAgent agent, String url);
}
