// Stand-in for ezy.boost.update.ICheckAgent: receives the checker's raw update info.
package ezy.boost.update;

public interface ICheckAgent {
    void setInfo(String info);
}
