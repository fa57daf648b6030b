package galrania

// Helpers that recognise overrides of java.lang.Object methods

private val FunctionDescriptor.isBuiltinMethod: Boolean
  get() {
    // Matched by name and parameter shape: equals(Object), hashCode() and toString() count, while
    // an overload such as equals(String) does not.
    return when (name.asString()) {
      "equals" -> hasObjectParameter
      "hashCode", "toString" -> valueParameters.isEmpty()
      else -> false
    }
  }

// True when the only value parameter is of type java.lang.Object
private val FunctionDescriptor.hasObjectParameter: Boolean
  get() {
    // Any other parameter count or a non-class type yields false.
    return (valueParameters.singleOrNull()?.type as? ClassifierType)
      ?.classifier
      ?.let { it as? ClassDescriptor }
      ?.classId
      ?.let { it.asString() == "java.lang.Object" }
      ?: false
  }

val MemberDescriptor.isBuiltinOverride: Boolean
  get() {
    // Both the container must be builtin and the member a matching function.
    return containingDeclaration.isBuiltin &&
            this is FunctionDescriptor && this.isBuiltinMethod
  }
