// Stand-in for ezy.boost.update.IUpdateParser: turns the raw info into an UpdateInfo.
package ezy.boost.update;

public interface IUpdateParser {
    UpdateInfo parse(String source) throws Exception;
}
