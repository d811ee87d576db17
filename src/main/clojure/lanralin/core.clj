(ns lanralin.core)

(defn -main
  "Prints the command-line arguments, separated by spaces, on one line."
  [& args]
  (apply println args))
