// Stand-in for a library class behind the obfuscated name f1.ResultKtLike that cannot be told from
// its one caller (DebuggerTextUtilsKt, which creates one and remembers it in a Composer).
package f1

class ResultKtLike
